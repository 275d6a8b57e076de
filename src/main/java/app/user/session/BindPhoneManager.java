/*
 * Wraps opening the phone-binding screen as an Rx Observable whose values come from a
 * PublishSubject kept in a shared field. bindPhone creates a new subject and starts
 * BindPhoneActivity on each subscription, passing afterBind as "1" or "0". Results sent to the
 * subject that getSubject returns reach that subscriber.
 */
package app.user.session;

import com.zallatro.walk.user.ui.BindPhoneActivity;

import app.route.AppRouter;

import rx.Observable;
import rx.functions.Func1;

import rx.subjects.PublishSubject;

/**
 *  打开手机绑定界面
 */
public class BindPhoneManager {
    public static BindPhoneManager instance;
    public static BindPhoneManager getInstance() {
        if (instance == null) {
            instance = new BindPhoneManager();
        }

        return instance;
    }

    public Observable<String> bindPhone(final boolean afterBind) {
        // just plus flatMap delays the work until subscription time; a later subscription replaces
        // the field, so an earlier subscriber stops receiving what is sent through getSubject.
        return Observable.just("").flatMap(new Func1<String,Observable<? extends String>>(){
            @Override
            public Observable<? extends String> call(String s) {
                subject = PublishSubject.create();
                AppRouter.startActivityWithExtras(BindPhoneActivity.class.getName(), new String[]{"afterBind", afterBind ? "1" : "0"} );
                return subject;
            }
        });
    }

    public PublishSubject<String> subject;

    public PublishSubject<String> getSubject() {
        if(subject == null) {
            subject = PublishSubject.create();
        }
        return subject;
    }

}
