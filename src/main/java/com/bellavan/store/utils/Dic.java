/*
 * Static string tables for pickers and a video list. videotitle and videoList are parallel arrays,
 * so the title at index i belongs to the video URL at index i.
 */
package com.bellavan.store.utils;

public class Dic {
    public static final String[] repairType = {"大型货车", "小型货车", "农业车", "工程车"};
    public static final String[] camera = {"拍照", "选择照片"};

    public static final String[] videotitle ={"奖励优秀省总" ,"全国蓝河维修救援河南地区项目启动大会圆满闭幕" ,"蓝河携手星辰直升机救援" ,"中国诚信企业家李明"};
    public  static  final String[] videoList =  {"http://static.store.example/2020031101.mp4" ,"http://static.store.example/2020031102.mp4" ,"http://static.store.example/2020031103.mp4" ,"http://static.store.example/2020031104.mp4"};
}
