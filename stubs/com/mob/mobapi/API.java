// Stand-in for MobAPI's API: the base of the services that MobAPI.getAPI hands out.
package com.mob.mobapi;

public abstract class API {
}
