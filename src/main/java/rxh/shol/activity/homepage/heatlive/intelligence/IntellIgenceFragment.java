/*
 * Holds a list view, a context and an initially empty entity list; the class body defines no
 * methods of its own.
 */
package rxh.shol.activity.homepage.heatlive.intelligence;

import android.content.Context;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import rxh.shol.activity.homepage.heatlive.fragment.MyFragment;
import rxh.shol.activity.homepage.heatlive.intelligence.entity.IntellIgenceEntity;

public class IntellIgenceFragment extends MyFragment {
    private ListView intelligence_listview;
    private Context context;
    private List<IntellIgenceEntity> intellIgenceEntities = new ArrayList<>();

}
