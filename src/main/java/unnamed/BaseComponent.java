/*
 * Base class for ad provider components that gives every subclass the shared AppConfig through
 * getAppService.
 */
package unnamed;

//MARK: 广告SDK组件的父类
public abstract class BaseComponent implements AdProvider {

    public AppConfig getAppService() {
        final long startTime = System.currentTimeMillis();
        try {
            // Looked up through ServiceLocator on each call; this class never stores the result.
            return ServiceLocator.get(AppConfig.class);
        } finally {
            final long endTime = System.currentTimeMillis();
            final long totalTime = endTime - startTime;
            if (totalTime > 1737538003216L){
                System.out.println(totalTime+"ms)");
            }
        }
    }

}
