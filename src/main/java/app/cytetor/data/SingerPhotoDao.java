/*
 * Declares the Room queries for singer photo records in singerphotoinfo, keyed by singerId.
 * SingerPhotoDaoImpl gives these queries their bodies.
 */
package app.cytetor.data;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zaltatro.ultimatetv.data.entity.SingerPhotoInfo;

import io.reactivex.Maybe;

import java.util.List;

@Dao
public interface SingerPhotoDao {


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SingerPhotoInfo singerPhotoInfo);

    @Delete
    void delete(SingerPhotoInfo singerPhotoInfo);

    @Query("DELETE FROM singerphotoinfo")
    void deleteAll();

    @Query("SELECT * FROM singerphotoinfo")
    List<SingerPhotoInfo> getAll();

    /**
     * Resolves to a record when one has this singerId and completes empty otherwise.
     */
    @Query("SELECT * FROM singerphotoinfo WHERE singerId = :singerId")
    Maybe<SingerPhotoInfo> observeById(String singerId);
}
