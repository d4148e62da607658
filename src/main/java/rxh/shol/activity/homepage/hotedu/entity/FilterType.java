/*
 * Plain data holder pairing a description with a list of child strings.
 */
package rxh.shol.activity.homepage.hotedu.entity;

import java.util.List;

public class FilterType {
    public String desc;
    public List<String> child;
}
