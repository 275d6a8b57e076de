package app.walk.core.util;

import com.draritro.securityhttp.domain.ChannelInfo;
import com.draritro.securityhttp.domain.GoagalInfo;

/**
 * Channel values sent with requests and given to Umeng; they come from GoagalInfo's channel
 * info, or ChannelInfo's defaults when none was read.
 */
public class ChannelHelper {

    public static ChannelHelper instance;

    public synchronized static ChannelHelper getInstance() {
        if (instance == null) {
            instance = new ChannelHelper();
        }
        return instance;
    }

    public String getAgentId() {
        ChannelInfo channelInfo = GoagalInfo.get().channelInfo;
        if (channelInfo == null || channelInfo.agent_id == null) {
            return new ChannelInfo().agent_id;
        }
        return channelInfo.agent_id;
    }

    /**
     * The Umeng channel is the agent id.
     */
    public String getChannel() {
        return getAgentId();
    }

    /**
     * Site id used when there is no app config.
     */
    public String getSiteId() {
        return "0";
    }
}
