/*
 * Wraps the withdrawal verification screen as an Rx Observable backed by a PublishSubject in a
 * shared field. Each subscription to verifyWithdraw replaces that subject and starts
 * WithdrawalVerifyActivity with the verify URL and canWithdraw value. Values sent to the subject
 * that getSubject returns then reach that subscriber.
 */
package app.user.session;

import com.zallatro.walk.user.ui.WithdrawalVerifyActivity;

import rx.Observable;
import rx.functions.Func1;

import rx.subjects.PublishSubject;

/**
 * 提现验证，
 */
public class WithdrawVerifyManager {
    public static WithdrawVerifyManager instance;

    public static WithdrawVerifyManager getInstance() {
        if (instance == null) {
            instance = new WithdrawVerifyManager();
        }

        return instance;
    }

    public Observable<String> verifyWithdraw(final String verifyUrl, final String canWithdraw) {
        // flatMap defers the activity start until subscription, and a newer subscription cuts off
        // the subject an earlier one was waiting on.
        return Observable.just("").flatMap(new Func1<String, Observable<? extends String>>() {
            @Override
            public Observable<? extends String> call(String s) {
                subject = PublishSubject.create();
                WithdrawalVerifyActivity.startVerify(verifyUrl, canWithdraw);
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
