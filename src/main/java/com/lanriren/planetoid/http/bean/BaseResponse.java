/*
 * Abstract base for the HTTP response beans. It holds the shared request and error flags, an error
 * key, a status code and the message texts that every subclass inherits.
 */
package com.lanriren.planetoid.http.bean;

public abstract class BaseResponse {

    /***
     * 请求是否返回
     */
    public boolean request = false;

    /***
     * 是否发生错误了
     */
    public boolean hasError = false;

    /***
     * 提示消息
     */
    public String key;

    /***
     * 返回错误码,status不等于0则请求出现错误
     */
    public long status;

    /***
     * 返回成功或错误消息
     */
    public String message;

    public String statusText;

    /**
     * Several subclass toString methods append this output after their own fields.
     */
    @Override
    public String toString() {
        return "BaseResponse{" +
                "request=" + request +
                ", hasError=" + hasError +
                ", key='" + key + '\'' +
                ", status=" + status +
                ", message='" + message + '\'' +
                ", statusText='" + statusText + '\'' +
                '}';
    }
}
