/*
 * Declares no fields or methods, so an instance carries nothing beyond what Object provides.
 */
package rxh.shol.activity.bean;

public class BeanHotIndustryObj {
}
