package unnamed;

import com.yao.guang.adcore.ad.material.repo.db.MaterialInfo;

import java.util.List;

/** The Room DAO of the ad material records (implemented by MaterialInfoDaoImpl). */
public interface MaterialInfoDao {
    void insert(MaterialInfo material);

    void insertAll(List<MaterialInfo> materials);

    List<MaterialInfo> queryBySessionId(String sessionId);

    List<MaterialInfo> queryByDayInYear(int dayInYear);

    List<MaterialInfo> queryAll();

    int countBySessionId(String sessionId);

    int countBySourceId(String sourceId);

    int deleteById(int id);
}
