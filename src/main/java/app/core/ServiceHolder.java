package app.core;

import com.dratatia.miratia.manager.MiratiaService;

/**
 * Holds one MiratiaService reference for sharing.
 */
public final class ServiceHolder {
    public final MiratiaService service;

    public ServiceHolder(MiratiaService miratiaService) {
        this.service = miratiaService;
    }
}
