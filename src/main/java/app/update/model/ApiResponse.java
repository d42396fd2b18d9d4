/*
 * Generic response envelope whose fields Gson fills from the JSON body. Callers check the success
 * flag before reading data.
 */
package app.update.model;

/**
 * Api返回的数据结构
 */
public class ApiResponse<T> {

    /**
     * 返回数据
     */
    private T data;

    /**
     * 返回提示信息
     */
    private String message;

    /**
     * 请求是否成功的标识
     */
    private boolean success;

    public T getData() {
        return this.data;
    }

    public String getMessage() {
        return this.message;
    }

    public boolean isSuccess() {
        return this.success;
    }

}
