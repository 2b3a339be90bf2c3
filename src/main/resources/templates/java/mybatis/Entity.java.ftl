<#assign plain = true><#include "../mybatisplus/Entity.java.ftl">
