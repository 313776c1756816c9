/*
 * Every method here is a static, stateless mapper that creates the target type and fills it field
 * by field from the source, through setter calls or a single constructor call. Each pair of types
 * has its own field set, so a value survives a chain of mappers only if every step names it.
 * Fields a mapper leaves out keep whatever default the target's constructor gives. The Recent*
 * builders are the only ones that use constructors, so their argument order must match those
 * classes exactly.
 */
package tv.fun.orangemusic.kugoucommon.utils;

import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.AccompanyInfo;
import com.zaltatro.ultimatetv.entity.Album;
import com.zaltatro.ultimatetv.entity.AlbumInfo;
import com.zaltatro.ultimatetv.entity.FavoriteAcc;
import com.zaltatro.ultimatetv.entity.Mv;
import com.zaltatro.ultimatetv.entity.Playlist;
import com.zaltatro.ultimatetv.entity.Song;
import com.zaltatro.ultimatetv.framework.entity.KGMusic;

import java.util.ArrayList;
import java.util.List;

import tv.fun.orangemusic.kugoucommon.bean.RecentAcc;
import tv.fun.orangemusic.kugoucommon.bean.RecentAlbum;
import tv.fun.orangemusic.kugoucommon.bean.RecentMv;
import tv.fun.orangemusic.kugoucommon.bean.RecentPlaylist;
import tv.fun.orangemusic.kugoucommon.bean.RecentSong;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouMvInfos;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouSongInfos;

/**
 * Turns the SDK's and the backend's entities into the beans the app keeps and shows, and makes
 * plain copies. Values are read through the getters, so a Recent* bean passed as its SDK type
 * gives its own copies. A null input gives null.
 */
public class KugouEntityConverter {

    /**
     * The first fields come through getters and the rest straight from KGMusic's public fields.
     * The boolean vipSong becomes the int flag 1 or 0, and fromSource goes into setFormSource, the
     * name the Song setter has.
     */
    public static Song toSong(KGMusic music) {
        if (music == null) {
            return null;
        }
        Song song = new Song();
        song.setSongId(music.getSongId());
        song.setSongName(music.getSongName());
        song.setSingerId(music.getSingerId());
        song.setSingerName(music.getSingerName());
        song.setSingerImg(music.getSingerImg());
        song.setAlbumId(music.getAlbumId());
        song.setAlbumName(music.getAlbumName());
        song.setAlbumImg(music.getAlbumImg());
        song.setAlbumImgMini(music.getAlbumImgMini());
        song.setAlbumImgSmall(music.getAlbumImgSmall());
        song.setAlbumImgMedium(music.getAlbumImgMedium());
        song.setAlbumImgLarge(music.albumImgLarge);
        song.setSongExtraId(music.songExtraId);
        song.setMvId(music.mvId);
        song.setPlayableCode(music.playableCode);
        song.setTryPlayable(music.tryPlayable);
        song.setHasAccompany(music.hasAccompany);
        song.setDuration(music.duration);
        song.setLanguage(music.language);
        song.setHighestQuality(music.highestQuality);
        song.setSupportQuality(music.supportQuality);
        song.setIsVipSong(music.vipSong ? 1 : 0);
        song.setFormSource(music.fromSource);
        song.setFromSourceId(music.fromSourceId);
        return song;
    }

    /** A song of the backend's song info reply; it carries no singer name. */
    public static Song toSong(KugouSongInfos.SongInfo info) {
        if (info == null) {
            return null;
        }
        // Fields this reply does not supply, such as duration, quality and the large album image,
        // keep the new Song's defaults; unlike the KGMusic mapper, this one keeps the topic url.
        Song song = new Song();
        song.setSongId(info.getSong_id());
        song.setSongName(info.getSong_name());
        song.setSingerId(info.getSinger_id());
        song.setSingerImg(info.getSinger_img());
        song.setAlbumId(info.getAlbum_id());
        song.setAlbumName(info.getAlbum_name());
        song.setAlbumImg(info.getAlbum_img());
        song.setAlbumImgMini(info.getAlbum_img_mini());
        song.setAlbumImgSmall(info.getAlbum_img_small());
        song.setAlbumImgMedium(info.getAlbum_img_medium());
        song.setMvId(info.getMv_id());
        song.setHasAccompany(info.getHas_accompany());
        song.setPlayableCode(info.getPlayable_code());
        song.setIsVipSong(info.getIs_vip_song());
        song.setTryPlayable(info.getTry_playable());
        song.setLanguage(info.getLanguage());
        song.setTopicUrl(info.getTopic_url());
        return song;
    }

    /**
     * Only nine fields are set, so the offset and source fields keep their defaults, and
     * toRecentMv of the result records them at those defaults.
     */
    public static Mv toMv(KugouMvInfos.MvInfo info) {
        if (info == null) {
            return null;
        }
        Mv mv = new Mv();
        mv.setMvId(info.getMv_id());
        mv.setMvName(info.getMv_name());
        mv.setMvImg(info.getMv_img());
        mv.setSongId(info.getSong_id());
        mv.setSingerId(info.getSinger_id());
        mv.setSingerName(info.getSinger_name());
        mv.setAccompanyId(info.getAccompany_id());
        mv.setAuthorName(info.getAuthor_name());
        mv.setIntro(info.getIntro());
        return mv;
    }

    /**
     * Only id, name, image, singer name and intro are kept; the sized images, singer id and
     * publish time stay unset, so a later toRecentAlbum stores defaults for them.
     */
    public static Album toAlbum(AlbumInfo info) {
        if (info == null) {
            return null;
        }
        Album album = new Album();
        album.setAlbumId(info.getAlbumId());
        album.setAlbumName(info.getAlbumName());
        album.setAlbumImg(info.getAlbumImg());
        album.setSingerName(info.getSingerName());
        album.setIntro(info.getIntro());
        return album;
    }

    /**
     * The favourite's int flags are read as booleans where only the value 1 means true, so 0, 2 or
     * -1 all give false; toFavoriteAcc writes them back as 1 or 0, so a round trip turns 2 into 0.
     */
    public static Accompaniment toAccompaniment(FavoriteAcc favorite) {
        if (favorite == null) {
            return null;
        }
        Accompaniment acc = new Accompaniment();
        acc.setAccId(favorite.getAccId());
        acc.setSongName(favorite.getSongName());
        acc.setSingerId(favorite.getSingerId());
        acc.setSingerName(favorite.getSingerName());
        acc.setAlbumImg(favorite.getAlbumImg());
        acc.setDuration(favorite.getDuration());
        acc.setBitRate(favorite.getBitRate());
        acc.setHasOrigin(favorite.hasOriginal() == 1);
        acc.setHasPitch(favorite.hasPitch() == 1);
        acc.setHQ(favorite.isHQ() == 1);
        return acc;
    }

    /**
     * The info's accompany id becomes accId. Bit rate and the original-vocal flag are not read and
     * keep their defaults, while the MV flag and playable code, which the favourite mapper lacks,
     * are kept.
     */
    public static Accompaniment toAccompaniment(AccompanyInfo info) {
        if (info == null) {
            return null;
        }
        Accompaniment acc = new Accompaniment();
        acc.setAccId(info.getAccompanyId());
        acc.setSongName(info.getSongName());
        acc.setSingerId(info.getSingerId());
        acc.setSingerName(info.getSingerName());
        acc.setAlbumImg(info.getAlbumImg());
        acc.setDuration(info.getDuration());
        acc.setHasPitch(info.isHasPitch());
        acc.setHQ(info.isHQ());
        acc.setHasMv(info.isHasMv());
        acc.setPlayableCode(info.getPlayableCode());
        return acc;
    }

    /**
     * The inverse of toAccompaniment(FavoriteAcc): the same ten fields, with each boolean stored
     * as 1 or 0. The MV flag, playable code, weight and free token are not carried, so an
     * accompaniment saved as a favourite and read back has lost them.
     */
    public static FavoriteAcc toFavoriteAcc(Accompaniment acc) {
        if (acc == null) {
            return null;
        }
        FavoriteAcc favorite = new FavoriteAcc();
        favorite.setAccId(acc.getAccId());
        favorite.setSongName(acc.getSongName());
        favorite.setSingerId(acc.getSingerId());
        favorite.setSingerName(acc.getSingerName());
        favorite.setAlbumImg(acc.getAlbumImg());
        favorite.setDuration(acc.getDuration());
        favorite.setBitRate(acc.getBitRate());
        favorite.setHasOriginal(acc.isHasOrigin() ? 1 : 0);
        favorite.setHasPitch(acc.isHasPitch() ? 1 : 0);
        favorite.setHQ(acc.isHQ() ? 1 : 0);
        return favorite;
    }

    /**
     * Copies every Song field the mappers here know, including the sizable image, which no other
     * mapper sets; a new Song field must be added here too, or copies lose it without any error.
     */
    public static Song copySong(Song source) {
        if (source == null) {
            return null;
        }
        Song song = new Song();
        song.setSongId(source.getSongId());
        song.setSongName(source.getSongName());
        song.setSingerId(source.getSingerId());
        song.setSingerName(source.getSingerName());
        song.setSingerImg(source.getSingerImg());
        song.setAlbumId(source.getAlbumId());
        song.setAlbumName(source.getAlbumName());
        song.setAlbumImg(source.getAlbumImg());
        song.setAlbumImgMini(source.getAlbumImgMini());
        song.setAlbumImgSmall(source.getAlbumImgSmall());
        song.setAlbumImgMedium(source.getAlbumImgMedium());
        song.setAlbumImgLarge(source.getAlbumImgLarge());
        song.setAlbumSizableImg(source.getAlbumSizableImg());
        song.setSongExtraId(source.getSongExtraId());
        song.setMvId(source.getMvId());
        song.setHasAccompany(source.getHasAccompany());
        song.setPlayableCode(source.getPlayableCode());
        song.setIsVipSong(source.getIsVipSong());
        song.setTryPlayable(source.getTryPlayable());
        song.setLanguage(source.getLanguage());
        song.setDuration(source.getDuration());
        song.setTopicUrl(source.getTopicUrl());
        song.setHighestQuality(source.getHighestQuality());
        song.setSupportQuality(source.getSupportQuality());
        song.setFormSource(source.getFormSource());
        song.setFromSourceId(source.getFromSourceId());
        return song;
    }

    /**
     * A full copy, free token and its expiry included; setting fields on the returned object
     * leaves the source object's fields as they were.
     */
    public static Accompaniment copyAccompaniment(Accompaniment source) {
        if (source == null) {
            return null;
        }
        Accompaniment acc = new Accompaniment();
        acc.setAccId(source.getAccId());
        acc.setSongName(source.getSongName());
        acc.setSingerId(source.getSingerId());
        acc.setSingerName(source.getSingerName());
        acc.setAlbumImg(source.getAlbumImg());
        acc.setAlbumImgLarge(source.getAlbumImgLarge());
        acc.setDuration(source.getDuration());
        acc.setBitRate(source.getBitRate());
        acc.setHasOrigin(source.isHasOrigin());
        acc.setHasPitch(source.isHasPitch());
        acc.setHQ(source.isHQ());
        acc.setHasMv(source.isHasMv());
        acc.setWeight(source.getWeight());
        acc.setSongHot(source.getSongHot());
        acc.setPlayableCode(source.getPlayableCode());
        acc.setFreeToken(source.getFreeToken());
        acc.setFreeTokenExpire(source.getFreeTokenExpire());
        acc.setFormSource(source.getFormSource());
        acc.setFromSourceId(source.getFromSourceId());
        return acc;
    }

    /**
     * Ten fields are copied, including play count and author name, which toRecentPlaylist leaves
     * out.
     */
    public static Playlist copyPlaylist(Playlist source) {
        if (source == null) {
            return null;
        }
        Playlist playlist = new Playlist();
        playlist.setPlaylistId(source.getPlaylistId());
        playlist.setPlaylistName(source.getPlaylistName());
        playlist.setPicImg(source.getPicImg());
        playlist.setPlaylistExtraId(source.getPlaylistExtraId());
        playlist.setUpdateTime(source.getUpdateTime());
        playlist.setCreateTime(source.getCreateTime());
        playlist.setTotal(source.getTotal());
        playlist.setIntro(source.getIntro());
        playlist.setPlayCount(source.getPlayCount());
        playlist.setAuthorName(source.getAuthorName());
        return playlist;
    }

    /**
     * The leading constructor argument is left null. The sizable image and both quality fields are
     * not passed, so history records of songs never hold them.
     */
    public static RecentSong toRecentSong(Song song) {
        if (song == null) {
            return null;
        }
        return new RecentSong(null, song.getSongId(), song.getSongName(), song.getSingerId(), song.getSingerName(),
                song.getSingerImg(), song.getAlbumId(), song.getAlbumName(), song.getAlbumImg(), song.getAlbumImgMini(),
                song.getAlbumImgSmall(), song.getAlbumImgMedium(), song.getAlbumImgLarge(), song.getSongExtraId(),
                song.getMvId(), song.getHasAccompany(), song.getPlayableCode(), song.getIsVipSong(), song.getTryPlayable(),
                song.getLanguage(), song.getDuration(), song.getTopicUrl(), song.getFormSource(), song.getFromSourceId());
    }

    /**
     * Unlike the other Recent* builders, RecentAcc takes no leading null argument. The free token
     * is passed but its expire value is not, so the record has the token without it.
     */
    public static RecentAcc toRecentAcc(Accompaniment acc) {
        if (acc == null) {
            return null;
        }
        return new RecentAcc(acc.getAccId(), acc.getSongName(), acc.getSingerId(), acc.getSingerName(),
                acc.getAlbumImg(), acc.getAlbumImgLarge(), acc.getDuration(), acc.getBitRate(), acc.isHasOrigin(),
                acc.isHasPitch(), acc.isHQ(), acc.isHasMv(), acc.getWeight(), acc.getSongHot(), acc.getPlayableCode(),
                acc.getFreeToken(), acc.getFormSource(), acc.getFromSourceId());
    }

    /**
     * The full image set, company and publish time are passed; for an Album made by toAlbum most
     * of these are unset, so its record holds defaults for them.
     */
    public static RecentAlbum toRecentAlbum(Album album) {
        if (album == null) {
            return null;
        }
        return new RecentAlbum(null, album.getAlbumId(), album.getAlbumName(), album.getAlbumTranslateName(),
                album.getAlbumImg(), album.getAlbumImgMini(), album.getAlbumImgSmall(), album.getAlbumImgMedium(),
                album.getAlbumImgLarge(), album.getIntro(), album.getCompany(), album.getSingerId(),
                album.getSingerName(), album.getPublishTime());
    }

    /**
     * The MV's offset is passed along with the source fields, so the record keeps whatever offset
     * the Mv carried at the time of the call.
     */
    public static RecentMv toRecentMv(Mv mv) {
        if (mv == null) {
            return null;
        }
        return new RecentMv(null, mv.getMvId(), mv.getMvName(), mv.getMvImg(), mv.getSongId(), mv.getSingerId(),
                mv.getSingerName(), mv.getAccompanyId(), mv.getAuthorName(), mv.getIntro(), mv.getOffset(),
                mv.getFormSource(), mv.getFromSourceId());
    }

    public static RecentPlaylist toRecentPlaylist(Playlist playlist) {
        if (playlist == null) {
            return null;
        }
        return new RecentPlaylist(null, playlist.getPlaylistId(), playlist.getPlaylistName(), playlist.getPicImg(),
                playlist.getPlaylistExtraId(), playlist.getUpdateTime(), playlist.getCreateTime(), playlist.getTotal(),
                playlist.getIntro());
    }

    /**
     * Unlike the other mappers, a null input gives an empty list rather than null, so callers can
     * loop over the result directly; two songs give two KGMusic objects in the same order.
     */
    public static List<KGMusic> toKGMusicList(List<Song> songs) {
        List<KGMusic> list = new ArrayList<>();
        if (songs != null) {
            for (Song song : songs) {
                list.add(new KGMusic(song));
            }
        }
        return list;
    }
}
