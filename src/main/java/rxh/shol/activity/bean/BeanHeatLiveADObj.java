package rxh.shol.activity.bean;

import java.util.List;
import rxh.shol.activity.widght.banner.BannerItem;

/**
 * Banner ads of the life page (act 300002).
 */
public class BeanHeatLiveADObj {
    private List<BannerItem> adlb;

    public List<BannerItem> getAdlb() {
        return adlb;
    }

    public void setAdlb(List<BannerItem> adlb) {
        this.adlb = adlb;
    }
}
