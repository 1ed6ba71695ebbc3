/*
 * Declares how ad loaders are created and tracked by key. createLoader builds a loader for a scene
 * and group, addLoader files one under a group key, the getters read records back, and registerSub
 * attaches another manager under a scene key.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

public interface AdLoaderManager {
    
    AdLoader createLoader(String sceneKey, String loaderKey, int groupId);
    
    String resolveKey(String sceneKey);
    
    Set<AdLoadRecord> getLoaders(String groupKey, boolean isCdc);
    
    Set<AdLoadRecord> getCachedLoaders(String groupKey);
    
    void registerSub(String supportSceneKey, AdLoaderManager sub);
    
    Collection<? extends SortedSet<AdLoadRecord>> getAllLoaders();
    
    void addLoader(String groupKey, AdLoader loader);
    
}
