/*
 * Reads the bundled region.json asset into a string and parses it with Gson into a list of
 * RegionBean. A read failure makes loadJson2Str return an empty string, and a parse exception
 * leaves the empty list returned.
 */
package com.symera.hwsappandroid.address_selector.core;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GsonU {

    private final static String jsonFile = "region.json";
    private final static Gson gson = new Gson();

    public static List<RegionBean> getJsonData(Context context) {
        Gson gson = new Gson();
        List<RegionBean> regionEntityList = new ArrayList<>();
        try {
            String jsonData = loadJson2Str(context, jsonFile);
            // The anonymous TypeToken subclass keeps the ArrayList<RegionBean> element type, which
            // erasure would otherwise lose, so Gson builds RegionBean objects.
            Type listType = new TypeToken<ArrayList<RegionBean>>() {
            }.getType();
            regionEntityList = gson.fromJson(jsonData, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return regionEntityList;
    }


    /**
     * @param fileName assets 中的文件名
     * @return json string data
     */
    public static String loadJson2Str(Context context, String fileName) {
        InputStream input = null;
        ByteArrayOutputStream output = null;
        try {
            input = context.getAssets().open(fileName);
            output = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            String jsonData;
            // read returns -1 at end of stream. Only length bytes are copied because the last read
            // may fill the buffer partly: a 10,000-byte file arrives as 4096, 4096 and 1808.
            while ((length = input.read(buffer)) != -1) {
                output.write(buffer, 0, length);
            }
            // Decodes with the platform default charset.
            jsonData = new String(output.toByteArray());
            return jsonData;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed whether reading succeeded or failed, and a close error is
            // only logged.
            try {
                if (input != null)
                    input.close();
                if (output != null)
                    output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only after an exception.
        return "";
    }
}
