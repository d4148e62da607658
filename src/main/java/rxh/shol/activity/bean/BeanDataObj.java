/*
 * Wraps a list of BeanHomeList items; the field is public, so direct access and getList/setList
 * touch the same reference.
 */
package rxh.shol.activity.bean;

import java.util.List;

public class BeanDataObj {

    public List<BeanHomeList> list;

    public BeanDataObj() {
    }

    public List<BeanHomeList> getList() {
        return list;
    }

    public void setList(List<BeanHomeList> list) {
        this.list = list;
    }
}
