package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.cimd.handlergenerated;

class ObjectFactory$1 {
}
