package app.core.base.error;

/**
 * The text shown for a server status code when the reply carries no message of its own.
 */
public class ErrorMessages {

    private ErrorMessages() {
    }

    public static String getMessage(int code) {
        switch (code) {
            case 404:
                return "请求的数据不存在";
            case 405:
                return "操作失败，请稍后重试";
            case 406:
                return "登录已失效，请重新登录";
            case 500:
                return "服务器繁忙，请稍后再试";
            // Any other code still reaches the user with its number, e.g. 403 gives "请求失败（403）".
            default:
                return "请求失败（" + code + "）";
        }
    }
}
