package rxh.shol.activity.widght.banner;

import android.view.View;

/**
 * Finds a child view already cast to the type the caller wants.
 */
public class ViewFindUtils {

	@SuppressWarnings("unchecked")
	public static <T extends View> T find(View view, int id) {
		return (T) view.findViewById(id);
	}
}
