/*
 * Result holder pairing a success flag with a list of LocalMedia items. The no-argument
 * constructor leaves them false and null.
 */
package media.model;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class MediaResult {

    public boolean success;

    public List<LocalMedia> mediaList;


    public MediaResult() {
    }

    public MediaResult(boolean success, List<LocalMedia> mediaList) {
        this.success = success;
        this.mediaList = mediaList;
    }
}
