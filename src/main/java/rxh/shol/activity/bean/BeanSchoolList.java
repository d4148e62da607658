package rxh.shol.activity.bean;

/**
 * A key and value pair of the school filters (act 500001).
 */
public class BeanSchoolList extends BeanRecruitList {
}
