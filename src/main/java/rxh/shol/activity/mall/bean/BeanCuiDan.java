/*
 * Holds one int, reminderTime, which reads 0 until setReminderTime is called.
 */
package rxh.shol.activity.mall.bean;

public class BeanCuiDan {
	 private int  reminderTime;//催单时间

	public int getReminderTime() {
		return reminderTime;
	}

	public void setReminderTime(int reminderTime) {
		this.reminderTime = reminderTime;
	}
	 
}
