package unnamed;

import android.app.Application;

/**
 * 应用层初始化接口
 *
 */
public interface AppInitializer {

    /**
     * 初始化
     *
     * @param app Application
     */
    void initialize(Application app);
}
