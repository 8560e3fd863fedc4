// Stand-in of the host (Fabric Loader), written for this project: names the Mixin service to use.
package net.fabricmc.loader.impl;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

public class MixinServiceBootstrapImpl implements IMixinServiceBootstrap {
    @Override
    public String getName() {
        return MixinServiceImpl.NAME;
    }

    @Override
    public String getServiceClassName() {
        return MixinServiceImpl.class.getName();
    }

    @Override
    public void bootstrap() {
    }
}
