package com.belvonia.nir.model;

/**
 * One album, artist or channel card. The adapters and HomeFragment read and set the fields
 * directly as well as through the accessors.
 */
public class ItemBean {
    public String albumname, albumcover, albumdesp, id;

    public String getAlbumname() {
        return albumname;
    }

    public void setAlbumname(String albumname) {
        this.albumname = albumname;
    }

    public String getAlbumcover() {
        return albumcover;
    }

    public void setAlbumcover(String albumcover) {
        this.albumcover = albumcover;
    }

    public String getAlbumdesp() {
        return albumdesp;
    }

    public void setAlbumdesp(String albumdesp) {
        this.albumdesp = albumdesp;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The entries of list that hold a card, leaving out the empty ones kept for ad rows. The
     * server's offsets count only these.
     */
    public static int cards(java.util.List<ItemBean> list) {
        int n = 0;
        for (ItemBean bean : list) {
            if (bean.id != null)
                n++;
        }
        return n;
    }
}
