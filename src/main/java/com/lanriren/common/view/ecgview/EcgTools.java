package com.lanriren.common.view.ecgview;

/**
 * ECG geometry shared by the grid and wave: the screen spans 3 seconds, so at 25 mm/s one screen
 * is 75 small cells and 750 samples at 250 Hz.
 */
public class EcgTools {

    /**
     * 每个点占用的字节数
     */
    public static final int BYTES_PER_POINT = 2;

    /**
     * 导联总数
     */
    public static final int LEAD_TOTAL = 1;
    /**
     * 增益, 默认为10
     */
    public static final int GAIN = 10;

    /**
     * 走纸速度度, 心电图机走纸速度为25mm/s
     */
    public static final int PAPER_SPEED = 25;
    /**
     * 采样率
     */
    public static final int SAMPLE_RATE = 250;
    /**
     * 默认一个大格为5*5的小格
     */
    public static final int GREAT_GRID_SIZE = 5;

    /**
     * 每一秒大格子的数量
     */
    public static final int GREAT_GRID_PER_SECOND = PAPER_SPEED / GREAT_GRID_SIZE;
    /**
     * 默认一个小格为1*1的单位
     */
    public static final int SMALL_GRID_SIZE = 1;
    /**
     * 每一秒小格子的个数
     * 心电图的走纸速度为25mm/s 即：心电图纸上每一秒会向左滑动25个小格
     */
    public static final int SMALL_GRID_PER_SECONDS = PAPER_SPEED / SMALL_GRID_SIZE;

    /**
     * 一屏对应 3秒
     */
    public static final float SECONDS_PER_SCREEN = 3;


    /**
     * 每个小格的像素。
     *
     * @return 每个小格的像素
     */
    public static float getPixelsPerSmallCell(int viewWidth) {

        // Width 750 gives 10 px per small cell.
        return viewWidth * 1f / (SMALL_GRID_PER_SECONDS * SECONDS_PER_SCREEN);
    }


    /**
     * 每个大格的像素
     *
     * @return 每个大格的像素
     */
    public static float getPixelsPerGreatCell(int viewWidth) {
        return getPixelsPerSmallCell(viewWidth) * GREAT_GRID_SIZE;
    }


    /**
     * 一屏750个点铺满viewWidth个像素时，一个像素最多包含几个点
     *
     * @param viewWidth 视图宽度
     * @return 每个像素的点数（向上取整）
     */
    public static int getDotsPerPixel(int viewWidth) {

        float pixelSize = EcgTools.SAMPLE_RATE * EcgTools.SECONDS_PER_SCREEN / viewWidth;
        return (int) Math.ceil(pixelSize);
    }


    /**
     * 前一部分像素中每个像素包含的点数
     * @param viewWidth 视图宽度
     * @return 点数
     */
    public static int getOverrideDotOnePixel1(int viewWidth){
        return getDotsPerPixel(viewWidth);
    }

    /**
     * 后一部分像素中每个像素包含的点数
     * @param viewWidth 视图宽度
     * @return 点数
     */
    public static int getOverrideDotOnePixel2(int viewWidth){
        return getOverrideDotOnePixel1(viewWidth) - 1;
    }

    /**
     * 包含getOverrideDotOnePixel1个点的像素数
     * @param viewWidth 视图宽度
     * @return 像素数
     */
    public static int getSampledPixels1(int viewWidth){
        // Leftover samples after every pixel takes the smaller count; width 500 gives 750 - 1*500
        // = 250 pixels with the larger count.
        return (int) (EcgTools.SAMPLE_RATE * EcgTools.SECONDS_PER_SCREEN - (getDotsPerPixel(viewWidth) - 1) * viewWidth);
    }


    /**
     * 包含getOverrideDotOnePixel2个点的像素数
     * @param viewWidth 视图宽度
     * @return 像素数
     */
    public static int getSampledPixels2(int viewWidth){
        return viewWidth - getSampledPixels1(viewWidth);
    }


    /**
     * 每个点的画在屏幕上的像素
     *
     * @return 每个点的画在屏幕上的像素
     */
    public static float getPixelPerDot(int viewWidth) {
        // 宽度不超过750时每个点占1像素，否则按比例放大
        return viewWidth <= (SAMPLE_RATE * SECONDS_PER_SCREEN) ? 1 : (viewWidth / (SAMPLE_RATE * SECONDS_PER_SCREEN));
    }


    /**
     * 是否每一个像素对应大于一个点
     * @param viewWidth 视图宽度
     * @return 视图宽度小于750时为true
     */
    public static boolean hasMoreThanOnePointPerPixel(int viewWidth){
       return (SAMPLE_RATE * SECONDS_PER_SCREEN) > viewWidth;
    }

    /**
     * 将心电数据转为像素
     * 增益为10，即1mV对应10个小格
     *
     * @param digitizationData 心电数据，单位mV
     * @return 转为像素偏移值
     */
    public static float mv2Pixel(float digitizationData, int viewWidth) {
        // 1 mV becomes 10 small cells; width 750 gives 100 px.
        return digitizationData * GAIN * getPixelsPerSmallCell(viewWidth);
    }
}
