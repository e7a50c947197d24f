/*
 * Hands out Caffeine caches keyed by UID: one built lazily per CacheParam instance, and one fixed
 * cache for telephone entries created when the class loads.
 */
package de.zenlatro.jpa.network.rmi;

import java.util.concurrent.TimeUnit;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;

import de.zenlatro.core.network.helper.ZenlatroUID;
import persistent.dto.ObjectDTO;
import persistent.dto.TelefoneintragDTO;

/**
 * Zwischenspeicher für DTOs nach UID. Jeder CacheParam hat seinen eigenen Cache.
 */
public class DTOCache
{
    public static class CacheParam
    {
        /**
         * Two CacheParam objects with the same numbers still get two separate caches, because each
         * cache lives in its own instance.
         */
        final long m_max_anzahl;
        final long m_minuten;
        private Cache<ZenlatroUID, ObjectDTO> m_cache = null;

        /**
         * Höchstens max_anzahl DTOs, jedes gilt minuten lang ab dem Eintragen.
         */
        public CacheParam(long max_anzahl, long minuten)
        {
            m_max_anzahl = max_anzahl;
            m_minuten = minuten;
        }
    }

    public static final CacheParam DEFAULT_DTO = new CacheParam(5000, 5);

    /**
     * Fixed at 2000 entries, each valid for 5 minutes after it is written.
     */
    private static final Cache<ZenlatroUID, TelefoneintragDTO> s_telefon_cache = Caffeine.newBuilder()
            .maximumSize(2000).expireAfterWrite(5, TimeUnit.MINUTES).build();

    public static Cache<ZenlatroUID, ObjectDTO> Get(CacheParam param)
    {
        // Locking on the param makes the null check and the build one step, so concurrent first
        // calls share one cache instead of each building its own.
        synchronized (param)
        {
            if (param.m_cache == null)
            {
                param.m_cache = Caffeine.newBuilder().maximumSize(param.m_max_anzahl)
                        .expireAfterWrite(param.m_minuten, TimeUnit.MINUTES).build();
            }
            return param.m_cache;
        }
    }

    public static Cache<ZenlatroUID, TelefoneintragDTO> GetTelefonCache()
    {
        return s_telefon_cache;
    }
}
