package app.auth.callback;

import app.walk.core.mvp.BaseGenericView;

public interface GenericAuthView<T> extends BaseGenericView<T> {
}
