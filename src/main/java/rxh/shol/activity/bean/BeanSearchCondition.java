package rxh.shol.activity.bean;

import java.util.List;

/**
 * The hot words of a search type (act 200022).
 */
public class BeanSearchCondition {
    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
