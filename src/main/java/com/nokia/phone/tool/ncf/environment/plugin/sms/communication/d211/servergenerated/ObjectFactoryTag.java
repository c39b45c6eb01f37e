package com.nokia.phone.tool.ncf.environment.plugin.sms.communication.d211.servergenerated;

// Marker type for the package-level constructor of ObjectFactoryGrammarInfoImpl.
class ObjectFactoryTag{
    
}
