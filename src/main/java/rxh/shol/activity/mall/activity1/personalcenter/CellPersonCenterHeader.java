/*
 * Declares an empty class with no fields or methods.
 */
package rxh.shol.activity.mall.activity1.personalcenter;

public class CellPersonCenterHeader {
	
}
