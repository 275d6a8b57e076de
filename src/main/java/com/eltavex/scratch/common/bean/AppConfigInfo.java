/*
 * Mutable holder for configuration identifiers and a node path, all plain strings. Only node_id
 * has a default; the other fields stay null until a setter or a direct field write fills them.
 * toString renders every field for logging.
 */
package com.eltavex.scratch.common.bean;

public class AppConfigInfo {

    /**
     * Initialised to a fixed literal, so it is non-null before setNode_id is called; passing null
     * to the setter still clears it.
     */
    public String node_id = "resver";//节点ID
    public String node_url;//节点路径
    public String site_id;//站点ID
    public String soft_id;//软件ID
    public String user_id;//用户ID

    public String getNode_id() {
        return node_id;
    }

    public String getNode_url() {
        return node_url;
    }

    public String getSite_id() {
        return site_id;
    }

    public String getSoft_id() {
        return soft_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setNode_id(String node_id) {
        this.node_id = node_id;
    }

    public void setNode_url(String node_url) {
        this.node_url = node_url;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public void setSoft_id(String soft_id) {
        this.soft_id = soft_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        return "AppConfigInfo{" +
                "node_id='" + node_id + '\'' +
                ", node_url='" + node_url + '\'' +
                ", site_id='" + site_id + '\'' +
                ", soft_id='" + soft_id + '\'' +
                ", user_id='" + user_id + '\'' +
                '}';
    }
}
