/*
 * Holds the shortcut tiles of the life page. Each RhMdqbBean carries a display name, a link and
 * two picture sources, and path selects one of them. The bean itself does no selection: path and
 * both strings are stored as given. A tile whose path is never set reads 0, which is the
 * bundled-drawable case.
 */
package rxh.shol.activity.bean;

import java.util.List;

/**
 * The shortcut tiles of the life page (rh_mdqb.json).
 */
public class BeanHotHuoJson {
    private List<RhMdqbBean> rh_mdqb;

    public List<RhMdqbBean> getRh_mdqb() {
        return rh_mdqb;
    }

    public void setRh_mdqb(List<RhMdqbBean> rh_mdqb) {
        this.rh_mdqb = rh_mdqb;
    }

    /**
     * path 0 shows the bundled drawable named local, any other value loads romote.
     */
    public static class RhMdqbBean {
        private String name;
        private String url;
        /**
         * Since path is an int, a missing value cannot be told apart from an explicit 0.
         */
        private int path;
        private String local;
        private String romote;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getPath() {
            return path;
        }

        public void setPath(int path) {
            this.path = path;
        }

        public String getLocal() {
            return local;
        }

        public void setLocal(String local) {
            this.local = local;
        }

        public String getRomote() {
            return romote;
        }

        public void setRomote(String romote) {
            this.romote = romote;
        }
    }
}
