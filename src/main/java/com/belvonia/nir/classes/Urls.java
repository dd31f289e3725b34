/*
 * Holds the server endpoint paths as static strings, each built by prefixing folder. Callers join
 * mainurl with one of them, as Album does with mainurl plus album.
 */
package com.belvonia.nir.classes;

public  class Urls {

    /**
     * The other paths copy this value when the class loads, so reassigning folder later leaves
     * them unchanged.
     */
    public static String folder="/savaan_nirmolak/";
    public static String mainurl="";
    public static String album= folder+"getalbum.php";
    public static String gesongs=folder+"getalbumsongpost.php";
    public static String nitnem=folder+"newnitnem.php";
    public static String feedback=folder+"feedback.php?username=";
    public static String radio=folder+"radio.php";
    public static String dhadialbum=folder+"dhadhialbum.php";
    public static String getAlbumsong= folder+"albumsong.php";
    public static String getmainpage=folder+"getmainpagedata.php";
    public static String dhadishabad=folder+"dhadhi.php";
    public static String raagisearch=folder+"serchartist.php?start=0&rqid=1";
    public static String artist=folder+"serchartist.php?rqid=";
    public static String userregister=folder+"userregister.php";
    public static String subscribe=folder+"subscribe.php";

}
