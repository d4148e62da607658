package com.norbevex.dropdownmenu;

public final class R {

	public static final class anim {
		public static final int menuhide = 2131034126;
		public static final int menushow = 2131034127;
	}

	public static final class attr {
		public static final int drawableLeft = 2130772099;
		public static final int drawablePadding = 2130772101;
		public static final int drawableright = 2130772100;
		public static final int iconCollapse = 2130771996;
		public static final int iconColor = 2130771997;
		public static final int iconExpanded = 2130771998;
		public static final int listBgColor = 2130772098;
		public static final int maxHeight = 2130772102;
		public static final int titleBgColor = 2130772015;
		public static final int titleColor = 2130772016;
		public static final int titleHighLight = 2130772017;
		public static final int titleText = 2130772018;
		public static final int titleTextSize = 2130772019;
	}

	public static final class id {
		public static final int container = 2131624679;
		public static final int lv_menu = 2131624680;
		public static final int rl_menu_shadow = 2131624681;
	}

	public static final class layout {
		public static final int ddm_popup = 2130968777;
	}

	public static final class style {

		public static final int popwin_anim_style = 2131296576;

	}

	public static final class styleable {
		public static final int[] DropdownMenu = { 2130771996, 2130771997, 2130771998, 2130772015, 2130772016, 2130772017, 2130772018, 2130772019,
				2130772098, 2130772099, 2130772100, 2130772101 };
		public static final int DropdownMenu_iconCollapse = 0;
		public static final int DropdownMenu_iconColor = 1;
		public static final int DropdownMenu_iconExpanded = 2;
		public static final int DropdownMenu_titleBgColor = 3;
		public static final int DropdownMenu_titleColor = 4;
		public static final int DropdownMenu_titleHighLight = 5;
		public static final int DropdownMenu_titleText = 6;
		public static final int DropdownMenu_titleTextSize = 7;
		public static final int DropdownMenu_listBgColor = 8;
		public static final int DropdownMenu_drawableLeft = 9;
		public static final int DropdownMenu_drawableright = 10;
		public static final int DropdownMenu_drawablePadding = 11;
		/** Attributes that can be used with a FixedHeightListView. */

		public static final int[] FixedHeightListView = { 2130772102 };
		public static final int FixedHeightListView_maxHeight = 0;

	}
}
