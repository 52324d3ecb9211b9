/*
 * Bundles the home-page data that GTCGetHomeIndexResponse carries: a list of GTCHomeItem albums
 * under teach, a list of GTCAdvert entries, and a list of CTCPlayHistory entries. Each list has
 * its own setter and stays null until that setter runs, so any one of them can be absent while the
 * others are present.
 */
package com.fx.feixiangbooks.bean.goToClass;

import java.io.Serializable;
import java.util.List;

public class GTCGetHomeIndexBody  implements Serializable {

    private List<GTCHomeItem> teach;

    private List<GTCAdvert> advert;

    private List<CTCPlayHistory> playHistory;

    public void setTeach(List<GTCHomeItem> teach) {
        this.teach = teach;
    }

    public List<GTCHomeItem> getTeach() {
        return teach;
    }

    public void setAdvert(List<GTCAdvert> advert) {
        this.advert = advert;
    }

    public List<GTCAdvert> getAdvert() {
        return advert;
    }

    public void setPlayHistory(List<CTCPlayHistory> playHistory) {
        this.playHistory = playHistory;
    }

    public List<CTCPlayHistory> getPlayHistory() {
        return playHistory;
    }
}
