package uyg.dinigunvegeceler.widget;

import static org.robolectric.Shadows.shadowOf;
import android.app.Application;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.widget.ListView;
import android.widget.RemoteViews;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;
import uyg.dinigunvegeceler.com.R;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void t() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(WidgetProvider.class, R.layout.widget_layout);
        Object info = ((Map) ReflectionHelpers.getField(widgets, "widgetInfos")).get(id);
        RemoteViews rv = ReflectionHelpers.getField(info, "lastRemoteViews");
        for (Object a : (java.util.List) ReflectionHelpers.getField(rv, "mActions")) System.out.println("XX " + a.getClass());
        AppWidgetHostView host = new AppWidgetHostView(app);
        ReflectionHelpers.setField(host, "mAppWidgetId", id);
        host.updateAppWidget(rv);
        ListView list = host.findViewById(R.id.widget_list);
        System.out.println("XX list " + list + " " + ReflectionHelpers.getField(list, "mRemoteAdapter"));
        Object remote = ReflectionHelpers.getField(list, "mRemoteAdapter");
        System.out.println("XX " + ReflectionHelpers.callInstanceMethod(remote, "getRemoteViewsServiceIntent"));
    }
}
