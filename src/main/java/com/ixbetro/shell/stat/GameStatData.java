/*
 * Carries one game-step statistics record and turns it into the form fields sent over HTTP.
 * Instances come only from the two obtain factories, since the constructor is private. One factory
 * takes every value from its arguments; the other reads them from Config, the current activity and
 * the login delegate's player info. Both copy the two channel codes from Config, and toHttpParams
 * then writes every field under a fixed action of gameStep.
 */
package com.ixbetro.shell.stat;

import com.ixbetro.components.stat.StatData;
import com.ixbetro.shell.Config;
import com.ixbetro.shell.IxbetroHelper;
import com.ixbetro.util.StringUtil;
import com.mofang.api.MofangAPI;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GameStatData implements StatData {

    public String uuid;
    public String identityId;
    public int lvl;
    public String playerName;
    public int step;
    public int serverId;
    /**
     * 渠道码1
     */
    public int qdCode1 = 0;
    /**
     * 渠道码2
     */
    public int qdCode2;

    private GameStatData() {
    }

    @Override
    public List<NameValuePair> toHttpParams() {
        // Int fields go through String.valueOf, while the String fields uuid, playerName and
        // identityId are passed as they stand, null included.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("action", "gameStep"));
        params.add(new BasicNameValuePair("uuid", uuid));
        params.add(new BasicNameValuePair("serverId", String.valueOf(serverId)));
        params.add(new BasicNameValuePair("playerName", playerName));
        params.add(new BasicNameValuePair("lvl", String.valueOf(lvl)));
        params.add(new BasicNameValuePair("identityId", identityId));
        params.add(new BasicNameValuePair("step", String.valueOf(step)));
        params.add(new BasicNameValuePair("qdCode1", String.valueOf(qdCode1)));
        params.add(new BasicNameValuePair("qdCode2", String.valueOf(qdCode2)));
        return params;
    }

    public static StatData obtain(String uuid, int serverId, String playerName, int lvl, String identityId, int step) {
        GameStatData data = new GameStatData();
        data.uuid = uuid;
        data.identityId = identityId;
        data.lvl = lvl;
        data.playerName = playerName;
        data.step = step;
        data.serverId = serverId;
        data.qdCode1 = Config.getInstance().QD_Code1;
        data.qdCode2 = Config.getInstance().QD_Code2;
        return data;
    }

    /**
     * Builds the record for the current session; IxbetroHelper.getActivity() is dereferenced here,
     * so it must be non-null when this runs.
     */
    public static StatData obtain(int step) {
        GameStatData data = new GameStatData();
        data.uuid = Config.getInstance().uuid;
        data.identityId = IxbetroHelper.getActivity().getIdentityId();

        // The level is parsed only when the player info passes StringUtil.isNumber; otherwise lvl
        // keeps its default of 0.
        if (StringUtil.isNumber(MofangAPI.getLoginDelegate().getPlayerInfoByKey("lvl")))
            data.lvl = Integer.valueOf(MofangAPI.getLoginDelegate().getPlayerInfoByKey("lvl"));
        data.playerName = MofangAPI.getLoginDelegate().getPlayerInfoByKey("playerName");
        data.step = step;
        data.serverId = IxbetroHelper.getActivity().getServerId();
        // Both factories set the channel codes from Config, so the field initializer of qdCode1 is
        // always overwritten.
        data.qdCode1 = Config.getInstance().QD_Code1;
        data.qdCode2 = Config.getInstance().QD_Code2;
        return data;
    }
}
