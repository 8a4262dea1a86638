/*
 * Prefixes the code with "/app/", so "recharge_phone" gives "/app/recharge_phone".
 */
package route;

/**
 * Path of an in-app page for a function code sent by the backend, e.g. "recharge_phone".
 */
public class RoutePathMapper {
    public static String getPath(String code) {
        return "/app/" + code;
    }
}
