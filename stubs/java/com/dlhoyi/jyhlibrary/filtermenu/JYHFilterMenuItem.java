// Stands in for the maker's library bean com.dlhoyi.jyhlibrary.filtermenu.JYHFilterMenuItem (written from its callers).
package com.dlhoyi.jyhlibrary.filtermenu;

import java.util.List;

/**
 * One entry of a filter list: the title shown, the value sent as postKey=key (an entry without a
 * key sends nothing), and an optional second-level list.
 */
public class JYHFilterMenuItem {
	private String title;
	private String key;
	private String postKey;
	private List<JYHFilterMenuItem> childs;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getPostKey() {
		return postKey;
	}

	public void setPostKey(String postKey) {
		this.postKey = postKey;
	}

	public List<JYHFilterMenuItem> getChilds() {
		return childs;
	}

	public void setChilds(List<JYHFilterMenuItem> childs) {
		this.childs = childs;
	}
}
