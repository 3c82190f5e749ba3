package com.lanriren.planetoid.ble;

import android.text.TextUtils;

import com.lanriren.planetoid.util.L;

import java.nio.charset.Charset;

public abstract class IOdmProtocol {

    //-----------------------下行指令---------------------------
    public static byte CMD_INSTRUCT = 0x11;//下发命令
    public static byte CMD_QUREY_VERSION = 0x12; //获取版本
    public static byte CMD_READ_DEV_ADDRESS = 0x13; //读取设备地址
    public static byte CMD_SET_TIME = 0x14;//同步时间
    public static byte CMD_SET_DEV_NAME = 0x15;//设置设备名
    public static byte CMD_SET_PHONE_INFO = 0x16;//设置手机信息

    public static byte CMD_HR_START = 0x21; //开启跑步心率
    public static byte CMD_HR_STOP = 0x22;//结束跑步心率

    public static byte CMD_ECG_START = 0x31;//开启ECG
    public static byte CMD_ECG_STOP = 0x32;//停止ECG
    public static byte CMD_ECG_DATA = 0x33;//ECG数据

    public static byte CMD_RUNNING_START = 0x41;//开启跑步
    public static byte CMD_RUNNING_STOP = 0x42;//关闭跑步
    public static byte CMD_RUNNING_DATA = 0x43;//传递跑步数据
    public static byte CMD_ACTIVITY = 0x44; //传递运动信息

    public static byte CMD_USER_INFO = 0x51;//传递用户个人信息

    //----------------------------设置指令添加头部长度字节-------------------------------
    public static byte[] wrapLength(byte[] data) {
        // Null or empty input is returned as it is, with no length byte added.
        if (null == data || data.length == 0) {
            return data;
        }
        byte[] tmp = new byte[data.length + 1];
        // The first byte holds the total length including itself, so 3 data bytes give a length
        // byte of 4. Since it is a byte, totals above 127 turn negative.
        tmp[0] = (byte) tmp.length;
        System.arraycopy(data, 0, tmp, 1, data.length);
        return tmp;
    }

    /**
     * 检测名字字符合法性<br>
     * 字符串必须是ASCII码,范围在33`126之间
     *
     * @param content 待检测字符串
     * @return true 表示无效
     */
    public static boolean isStringInvalidate(String content) {
        if (!TextUtils.isEmpty(content)) {
            // Characters that cannot be encoded as ASCII are rejected before the range check.
            if (!Charset.forName("US-ASCII").newEncoder().canEncode(content)) {
                L.getLogger().tag("Zero").i("-->> 设置字符无效");
                return true;
            }
            byte[] array = content.getBytes(Charset.forName("US-ASCII"));
            for (int i = 0; i < array.length; i++) {
                // Allowed bytes run from 0x21 to 0x7E, meaning printable ASCII without the space.
                if (array[i] < (byte) 0X21 || array[i] > 0X7E) {
                    L.getLogger().tag("Zero").i("-->> 设置字符无效");
                    return true;
                }
            }
            return false;
        }
        // Null or empty strings count as invalid.
        return true;
    }

    /**
     * 判断是否是合法的字符
     *
     * @return 返回合法的字节集合，异常返回null
     */
    public static byte[] getRegularStringBytes(String content) {
        // Throws on null. Returns null when a character is not ASCII or any byte falls outside
        // the 0x21 to 0x7E range.
        if (!Charset.forName("US-ASCII").newEncoder().canEncode(content)) {
            L.getLogger().tag("Zero").i("-->> 设置字符无效");
            return null;
        }
        byte[] array = content.getBytes(Charset.forName("US-ASCII"));
        for (int i = 0; i < array.length; i++) {
            if (array[i] < (byte) 0X21 || array[i] > 0X7E) {
                L.getLogger().tag("Zero").i("-->> 设置字符无效");
                array = null;
                break;
            }
        }
        return array;
    }
}
