/*
 * Returns four Integer show/do counters, current and relative; any unset counter stays null.
 */
package com.zalmebex.wolo.model;

import lombok.Data;

@Data
public class AuthorityStausReturnVo {

    private Integer currentRelativeToShow;
    private Integer currentRelativeToDo;
    private Integer relativeToShow;
    private Integer relativeToDo;
}
