/*
 * Manages user rows in the user table by userid. It offers a Maybe of all users, blocking and
 * Maybe single lookups, and writes that report row ids or counts.
 */
package app.cytetor.data;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.zaltatro.ultimatetv.data.entity.User;

import io.reactivex.Maybe;

import java.util.List;

@Dao
public interface UserDao {

    @Query("SELECT * FROM user")
    Maybe<List<User>> getAll();

    @Query("SELECT * FROM user LIMIT 1")
    User getFirst();

    /**
     * Same query as observeById but blocking; it returns null when the userid is absent.
     */
    @Query("SELECT * FROM user WHERE userid = :userid")
    User getById(String userid);

    @Query("SELECT * FROM user WHERE userid = :userid")
    Maybe<User> observeById(String userid);

    /**
     * Returns the number of rows changed, which is 0 when no row has the user's key.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    int update(User users);

    /**
     * Returns the rowid of the stored row; under REPLACE, an existing user with the same key is
     * replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(User users);

    @Delete
    int delete(User user);


    /**
     * Returns how many rows were removed.
     */
    @Query("DELETE FROM user")
    public int deleteAll();
}
