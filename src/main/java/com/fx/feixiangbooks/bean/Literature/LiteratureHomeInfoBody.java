/*
 * Home screen payload holding two lists: adverts, and literature categories that each carry their
 * own albums.
 */
package com.fx.feixiangbooks.bean.Literature;

import java.io.Serializable;
import java.util.List;

public class LiteratureHomeInfoBody implements Serializable{

    private List<LiteratureAdvert> advert;
    /**
     * Each entry is a category section whose albums come from getAlbum().
     */
    private List<LiteratureLite> literature;

    public List<LiteratureAdvert> getAdvert() {
        return advert;
    }

    public List<LiteratureLite> getLiterature() {
        return literature;
    }

    /**
     * Both setters keep the given list reference; neither copies it.
     */
    public void setAdvert(List<LiteratureAdvert> advert) {
        this.advert = advert;
    }

    public void setLiterature(List<LiteratureLite> literature) {
        this.literature = literature;
    }
}
