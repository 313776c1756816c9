/*
 * Base class whose subclasses turn their fields into query parameters.
 */
package tv.fun.kugouadvert.bean;

import java.util.Map;

public abstract class BaseRequestBean {

    /***
     * 将参数以map方式返回
     */
    public abstract Map<String, Object> toQueryMap();
}
