/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package rxh.shol.activity.bean;

public class ShopModel {

}
