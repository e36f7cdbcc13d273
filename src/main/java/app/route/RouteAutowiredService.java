/*
 * Injects fields into an object by instantiating a class named after the object's class plus the
 * $$ARouter$$Autowired suffix. Instances are cached by class name, and classes that failed before
 * are skipped. init must run first to create both collections.
 */
package app.route;

import android.content.Context;
import android.util.LruCache;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.AutowiredService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/arouter/service/autowired")
public class RouteAutowiredService implements AutowiredService {
    public LruCache<String, ISyringe> syringeCache;
    public List<String> failedClasses;

    @Override
    public void init(final Context context) {
        // Holds up to 66 syringes, evicting the least recently used.
        syringeCache = new LruCache<>(66);
        failedClasses = new ArrayList<>();
    }

    @Override
    public void autowire(final Object object) {
        final String name = object.getClass().getName();
        try {
            if (!failedClasses.contains(name)) {
                ISyringe syringe = syringeCache.get(name);
                if (syringe == null) {
                    syringe = (ISyringe) Class.forName(object.getClass().getName() + "$$ARouter$$Autowired").getConstructor().newInstance();
                }
                syringe.inject(object);
                syringeCache.put(name, syringe);
            }
        } catch (Exception e) {
            // Any exception from loading, constructing or inject marks the name, so later calls
            // skip it without retrying.
            failedClasses.add(name);
        }
    }
}
