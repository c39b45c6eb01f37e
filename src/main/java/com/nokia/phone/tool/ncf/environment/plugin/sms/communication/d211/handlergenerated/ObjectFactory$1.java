package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.handlergenerated;

/**
 * Declares no members, so it adds no behavior to this package.
 */
class ObjectFactory$1 {
}
