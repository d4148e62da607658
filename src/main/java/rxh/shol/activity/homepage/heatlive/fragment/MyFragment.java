package rxh.shol.activity.homepage.heatlive.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the plain list fragments of the heat-live and entertainment pages.
 */
public class MyFragment extends Fragment {

}
