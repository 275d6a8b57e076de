package app.callback2;

import android.view.View;

/**
 * 通用的click事件回掉
 */
public interface ViewClickListener extends View.OnClickListener {

}
