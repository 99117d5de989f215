/*
 * Builds an object of one of a class's generic superclass type arguments by reflection.
 */
package com.lanviria.fubao.common.commonutils;

import java.lang.reflect.ParameterizedType;

/**
 * 按类的泛型参数创建实例（Presenter、Model）。
 */
public class TUtil {

    /**
     * 取父类第 i 个泛型参数并创建实例；没有泛型参数时返回 null
     */
    @SuppressWarnings("unchecked")
    public static <T> T getT(Object o, int i) {
        try {
            // Gives null when the superclass is raw, the index is out of range, the argument is
            // not a plain class, or it has no accessible no-argument constructor. For example,
            // with BaseAppActivity<FooPresenter, FooModel> index 0 returns new FooPresenter().
            return ((Class<T>) ((ParameterizedType) (o.getClass()
                    .getGenericSuperclass())).getActualTypeArguments()[i])
                    .newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
